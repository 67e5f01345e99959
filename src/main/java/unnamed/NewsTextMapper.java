package unnamed;

import java.util.function.Function;

/** The text of an update's news. */
public final class NewsTextMapper implements Function<UpdateNews, String> {

    public static final NewsTextMapper INSTANCE = new NewsTextMapper();

    @Override
    public String apply(UpdateNews news) {
        return news.text;
    }
}
