package unnamed;

import java.util.function.Predicate;

/** Passes the language code equal to the wanted one. */
public class LanguageMatcher implements Predicate<String> {

    public final String language;

    public LanguageMatcher(String language) {
        this.language = language;
    }

    @Override
    public boolean test(String candidate) {
        return candidate.equals(language);
    }
}
