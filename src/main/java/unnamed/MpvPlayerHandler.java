package unnamed;

/**
 * Combines IndexMapper and Capability; declares no members of its own.
 */
public interface MpvPlayerHandler<K> extends IndexMapper<K>, Capability
{
}
