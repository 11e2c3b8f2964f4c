// Stand-in for Play services Api.ClientKey under an obfuscated name (outside library, not served
// here): identifies an API's client.
package shape;

public class EmojiConfig {
    public final int kind;

    public EmojiConfig(int kind) {
        this.kind = kind;
    }
}
