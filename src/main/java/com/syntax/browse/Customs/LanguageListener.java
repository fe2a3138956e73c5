package com.syntax.browse.Customs;

/**
 * Told by SettingsView that the stored language changed, so the labels can be set again.
 */
public interface LanguageListener {

    /**
     * Called after the new language is stored, so labels read the new value.
     */
    void language_listen();
}
