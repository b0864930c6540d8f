/* Stand-in for the Fyber SDK's request error. */
package com.fyber.requesters;

public class RequestError {
}
