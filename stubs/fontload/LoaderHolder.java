// Stand-in for emoji2's FontRequestEmojiCompatConfig (fontload.LoaderHolder): the loader it holds.
package fontload;

public class LoaderHolder {
    public final FontLoader loader;

    public LoaderHolder(FontLoader loader) {
        this.loader = loader;
    }
}
