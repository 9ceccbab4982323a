/*
 * Holds a name and a source that the constructor sets once; the class offers no setters.
 */
package calnerix.ActressesWallpapers;

/**
 * One listed wallpaper: its file name and the path or address it is read from.
 */
public class Image {
	private String name;
	private String url;

	public Image(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
