package unnamed;

import org.jupnp.model.types.NotificationSubtype;

/** Stands in for Cling's NotificationSubtype under its minified name: jUPnP's header strings. */
public enum qj4 {
    ALIVE,
    UPDATE,
    BYEBYE,
    ALL,
    DISCOVER,
    PROPCHANGE;

    public final String headerString = NotificationSubtype.valueOf(name()).getHeaderString();
}
