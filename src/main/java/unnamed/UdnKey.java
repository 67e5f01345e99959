/*
 * Map key that compares and hashes by udn alone, so keys that differ only in index are equal;
 * Lombok generates the constructor taking udn and then index.
 */
package unnamed;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class UdnKey {
    public final UdnValue udn;
    public final Integer index;

    @Override
    public int hashCode() {
        return udn.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UdnKey udnKey = (UdnKey) o;
        return udn.equals(udnKey.udn);
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + "UDN: " + udn;
    }
}
