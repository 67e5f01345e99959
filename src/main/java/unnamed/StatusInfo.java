package unnamed;

public class StatusInfo {
    @f72 @h72("status") public Integer status;
    @f72 @h72("template") public String template;
    @f72 @h72("info") public String info;
}
