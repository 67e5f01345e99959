package unnamed;

public class bi extends qi {
    public bi() {
        R(1);
        N(new di(2));
        N(new ci());
        N(new di(1));
    }
}
