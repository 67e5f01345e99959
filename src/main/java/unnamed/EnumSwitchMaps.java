/*
 * Holds two lookup tables that turn an enum constant's ordinal into a switch case number:
 * values[constant.ordinal()] gives the case to branch on. For example, ordinal 4 of the method
 * enum leads to case 1 and ordinal 0 leads to case 2.
 */
package unnamed;

// Maps enum ordinals to the case numbers used by switch statements
public final class EnumSwitchMaps
{
	public static final int[] extensionRegistryType__values;
	public static final int[] methodToInvoke__values;


	static {
		// Sized from the enum's value count, so any slot not assigned below stays 0, which matches
		// none of the listed cases.
		extensionRegistryType__values = new int[ExtensionSupport.ExtensionRegistryType.values().length];
		// Each store has its own try, so a NoSuchFieldError leaves only that one slot at 0 while
		// the rest are still filled.
		try {
			EnumSwitchMaps.extensionRegistryType__values[0] = 1;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.extensionRegistryType__values[1] = 2;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.extensionRegistryType__values[2] = 3;
		}
		catch (NoSuchFieldError ignored) {}
		methodToInvoke__values = new int[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.values().length];
		try {
			EnumSwitchMaps.methodToInvoke__values[4] = 1;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.methodToInvoke__values[0] = 2;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.methodToInvoke__values[3] = 3;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.methodToInvoke__values[5] = 4;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.methodToInvoke__values[1] = 5;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.methodToInvoke__values[2] = 6;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.methodToInvoke__values[6] = 7;
		}
		catch (NoSuchFieldError ignored) {}
		try {
			EnumSwitchMaps.methodToInvoke__values[7] = 8;
		}
		catch (NoSuchFieldError ignored) {}
	}
}
