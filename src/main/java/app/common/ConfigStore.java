/*
 * Process-wide singleton holding the web URL, config info and destination URL as last set; each
 * value is null until set and lives only in memory.
 */
package app.common;

/**
 * The remote SDK config, kept in memory.
 */
public class ConfigStore {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final ConfigStore INSTANCE = new ConfigStore();

    private String webUrl;
    private String configInfo;
    private String destinationUrl;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setConfigInfo(String configInfo) {
        this.configInfo = configInfo;
    }

    public void setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
    }
}
