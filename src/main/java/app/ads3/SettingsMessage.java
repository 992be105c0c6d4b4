/*
 * Lite message holding a SettingsData value and two ints, one of them exposed as a version, with a
 * default instance registered when the class loads. Static setters change fields directly on a
 * given message, and invokeMethod answers the base class's numbered operations.
 */
package app.ads3;

public final class SettingsMessage extends LiteMessage implements LiteMessageView {
    private static final SettingsMessage DEFAULT_INSTANCE;

    // Field names are resolved reflectively by the message schema.
    private SettingsData zzd;
    private int zze;
    private int zzf;

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        LiteMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage getEmptyInstance() {
        // Returns the same default instance as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final SettingsData getSettings() {
        SettingsData settings = this.zzd;
        // An unset settings field reads as SettingsData's default instance.
        return settings == null ? SettingsData.getDefaultInstance() : settings;
    }

    public static void setSettings(SettingsMessage message, SettingsData settings) {
        // There is no null check here, so passing null makes getSettings fall back to the default.
        message.zzd = settings;
    }

    public final int getVersion() {
        return this.zze;
    }

    public static void setVersion(SettingsMessage message, int version) {
        message.zze = version;
    }

    @Override
    public final Object invokeMethod(int i, LiteMessage other) {
        // After subtracting one, 0 returns byte 1, 2 the schema info with three field entries, 3 a
        // new message, 4 a new builder and 5 the default instance. Any other code returns null.
        int op = i - 1;
        if (op == 0) {
            return (byte) 1;
        }
        if (op == 2) {
            Object[] objArr = {"", "", ""};
            SettingsMessage settingsMessage = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(settingsMessage, "", objArr);
        }
        if (op == 3) {
            return new SettingsMessage();
        }
        if (op != 4) {
            if (op != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new SettingsMessageBuilder(0);
    }

    public static SettingsMessage parseFrom(ByteSequence data, ExtensionLookup extensions) throws InvalidMessageException {
        return (SettingsMessage) LiteMessage.parseMessage(DEFAULT_INSTANCE, data, extensions);
    }
}
