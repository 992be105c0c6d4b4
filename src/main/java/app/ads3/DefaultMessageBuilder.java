/*
 * Builder whose starting message is DefaultMessage's default instance.
 */
package app.ads3;

public final class DefaultMessageBuilder extends LiteMessageBuilder implements LiteMessageView {
    public DefaultMessageBuilder() {
        super(DefaultMessage.getDefaultInstance());
    }

    public DefaultMessageBuilder(int i) {
        // The int argument is ignored.
        this();
    }
}
