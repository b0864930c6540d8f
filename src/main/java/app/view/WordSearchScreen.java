/*
 * Shows the word search game together with its preferences page: setupContent builds a GameScreen
 * from the current settings, pairs it with the form from buildSettingsForm, and hides the game
 * when the validator rejects it. The settings document is created in onReset, and getDocument
 * returns that same object.
 */
package app.view;

import app.wordsearch.WordSearchSettings;

import keys.PreferenceKeys;

import document.Document;
import document.Settings;

import widgets.ChoiceSource;
import widgets.Host;
import widgets.Validator;

import platform.Strings;

import preferences.PreferencesPage;

import messages.Messages;

import app.model.WordPlacement;

import controller.BaseScreen;

import app.core.App;

/**
 * The screen for the word search puzzle and its preferences page.
 */
public class WordSearchScreen extends BaseScreen {

    private WordSearchSettings settings;
    private Host host;
    private Validator validator;

    /**
     * The host and validator are kept because setupContent hands both to the GameScreen it creates
     * and uses the validator again afterwards.
     */
    public WordSearchScreen(Host host, Validator validator, boolean wasInactive) {
        super(host, wasInactive);
        App.setMode(9);
        this.host = host;
        this.validator = validator;
    }

    public static PreferencesPage buildSettingsForm(WordSearchSettings settings) {
        PreferencesPage page = new PreferencesPage(settings, "wordsearch/woodland_portrait.jpg");
        page.setLandscapeImage("wordsearch/woodland_landscape.jpg");
        page.setStartPage(1);
        page.setSadieIcon("wordsearch/sadie.png");
        page.setSamIcon("wordsearch/sam.png");
        page.setScale(0.65);
        WordPlacement categorySection =
                new WordPlacement(PreferenceKeys.CATEGORY, new int[]{Strings.TITLE, Strings.SUBTITLE, Strings.HINT, Strings.FOOTER}, "preferences.categoryName", 1, new ChoiceSource());
        categorySection.setReversed(true);
        page.addSection(categorySection);
        page.setLayout(1);
        return page;
    }

    @Override
    public void setupContent() {
        super.setupContent();
        // Reads the settings field, which is only ever assigned in onReset, so this uses whatever
        // document onReset last created.
        GameScreen game = new GameScreen(settings);
        game.setup(host, validator);
        showPage(game, buildSettingsForm(settings));
        // The game stays attached to the page even when validation fails; it is only set hidden.
        if (!validator.validate(game, host))
            game.setShown(false, true);
        finishSetup();
    }

    @Override
    public Document getDocument() {
        return settings;
    }

    @Override
    public void onReset() {
        Messages.load();
        super.onReset();
        settings = new WordSearchSettings(null);
    }

    @Override
    public boolean isFirstRun(String displayedPageTitle) {
        // Ignores the page title: it is a first run exactly when the settings store holds no
        // "preferences.numOfCols" string.
        return Settings.instance().store().getString("preferences.numOfCols", null) == null;
    }
}
