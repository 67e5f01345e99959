package unnamed;

/**
 * Stand-in for ProtoMessage's switch map over protobuf-lite's MethodToInvoke: the same map as
 * EnumSwitchMaps.methodToInvoke__values, case numbers by ordinal.
 */
public final class MethodSwitchMap {

    public static final int[] CASES = EnumSwitchMaps.methodToInvoke__values;
}
