// Stand-in for Restring (dev.b3nedikt.restring), which no registry serves: where Restring reads
// and sets the app's locale.
package dev.b3nedikt.restring;

import java.util.Locale;

public interface LocaleProvider {
    boolean isInitial();

    Locale getCurrentLocale();

    void setCurrentLocale(Locale locale);
}
