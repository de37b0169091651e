package com.dalradex.glfoo.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
    private static final String BUNDLE_NAME = "com.dalradex.glfoo.utils.messages"; //$NON-NLS-1$

    /**
     * Loaded once at class initialization. A missing bundle makes class initialization fail.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
            .getBundle(BUNDLE_NAME);

    private Messages() {
    }

    /**
     * Get a localized string from the default messages file.
     * @param key the key to get
     * @return the string
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key returns the key wrapped in '!' instead of throwing, so "FBO.Formats"
            // becomes "!FBO.Formats!".
            return '!' + key + '!';
        }
    }
}
