package org.fourthline.cling.model.types;

/** Stands in for Cling's NotificationSubtype: jUPnP's header strings, each as a field. */
public enum NotificationSubtype {
    ALIVE,
    UPDATE,
    BYEBYE,
    ALL,
    DISCOVER,
    PROPCHANGE;

    public final String headerString = org.jupnp.model.types.NotificationSubtype.valueOf(name()).getHeaderString();
}
