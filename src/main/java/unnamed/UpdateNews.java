package unnamed;

/** The news text of one update in one language. */
public class UpdateNews extends BaseEntity {

    public Long id;
    public Long updateId;
    public String lang;
    public String text;

    public UpdateNews(Long id, Long updateId, String lang, String text) {
        this.id = id;
        this.updateId = updateId;
        this.lang = lang;
        this.text = text;
    }

    public UpdateNews() {
    }

    @Override
    public Long getId() {
        return id;
    }
}
