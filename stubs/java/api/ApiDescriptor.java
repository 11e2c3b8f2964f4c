// Stand-in for Play services Api (outside library, not served here): an API's name, client
// builder and client key.
package api;

import builders.ClientBuilder;
import shape.EmojiConfig;

public class ApiDescriptor {
    public final String name;
    public final ClientBuilder builder;
    public final EmojiConfig key;

    public ApiDescriptor(String name, ClientBuilder builder, EmojiConfig key) {
        this.name = name;
        this.builder = builder;
        this.key = key;
    }
}
