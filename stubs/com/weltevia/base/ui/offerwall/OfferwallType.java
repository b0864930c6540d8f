/* Stand-in for the maker's offerwall kind (com.weltevia.base); the app has no offerwall. */
package com.weltevia.base.ui.offerwall;

public enum OfferwallType {
}
