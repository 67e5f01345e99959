package unnamed;

import java.net.URI;

public class bi4 {
    public String a;
    public String b;
    public String c;
    public URI d;

    public bi4(String a, String b, String c, URI d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
