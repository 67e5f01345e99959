package unnamed;

/**
 * Stand-in for ProtoMessage's switch map over protobuf-lite's MethodToInvoke: the same map as
 * EnumSwitchMaps.fieldSetFieldFormat__values, case numbers by ordinal.
 */
public final class MethodSwitchMap {

    public static final int[] CASES = EnumSwitchMaps.fieldSetFieldFormat__values;
}
