package unnamed;

public class bh4 extends qh4<qj4> {

    public bh4() {
    }

    public bh4(qj4 eventName) {
        this.a = eventName;
    }

    @Override
    public String a() {
        return a.headerString;
    }

    @Override
    public void c(String header) throws vg4 {
        for (qj4 event : qj4.values()) {
            if (header.equals(event.headerString)) {
                this.a = event;
                break;
            }
        }

        // no matching value
        if (a == null) {
            throw new vg4("Invalid NTS header value: " + header);
        }

    }
}
