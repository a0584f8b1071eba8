/*
 * Formats text from the messages bundle: get fills {0}, {1} and so on with args, and an unknown
 * key throws MissingResourceException.
 */
package eu.jaldato.cloudserver.helper;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.inject.Singleton;

@Singleton
public class Messages {

    private final ResourceBundle bundle = ResourceBundle.getBundle("messages");

    public String get(String key, Object... args) {
        return MessageFormat.format(bundle.getString(key), args);
    }
}
