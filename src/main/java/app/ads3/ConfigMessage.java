/*
 * Lite message holding an int version and a ConfigData config, with a shared default instance that
 * is registered when the class loads. Builders and parsers start from that default, and
 * invokeMethod answers the generic operations the base class requests by number.
 */
package app.ads3;

public final class ConfigMessage extends LiteMessage implements LiteMessageView {
    private static final ConfigMessage DEFAULT_INSTANCE;

    // Field names are resolved reflectively by the message schema.
    private int zzd;
    private ConfigData zze;

    static {
        // Registering in the static initializer guarantees the default exists before newBuilder or
        // parseFrom use it.
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        LiteMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final ConfigData getConfig() {
        ConfigData config = this.zze;
        // An unset config reads as ConfigData's default instance, so callers never see null.
        return config == null ? ConfigData.getDefaultInstance() : config;
    }

    public static void setConfig(ConfigMessage message, ConfigData config) {
        // getClass forces a NullPointerException on a null config, so this setter never stores
        // null.
        config.getClass();
        message.zze = config;
    }

    public final int getVersion() {
        return this.zzd;
    }

    public static void clearVersion(ConfigMessage message) {
        message.zzd = 0;
    }

    @Override
    public final Object invokeMethod(int i, LiteMessage other) {
        // Codes are shifted down by one. Code 1 returns byte 1, 3 the schema info, 4 a new empty
        // message, 5 a new builder and 6 the default instance. Code 2 and any other code return
        // null.
        int op = i - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op == 2) {
            Object[] objArr = {"", ""};
            ConfigMessage configMessage = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(configMessage, "", objArr);
        }
        if (op == 3) {
            return new ConfigMessage();
        }
        if (op != 4) {
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new ConfigMessageBuilder(0);
    }

    public static ConfigMessage parseFrom(ByteSequence data, ExtensionLookup extensions) throws InvalidMessageException {
        return (ConfigMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }
}
