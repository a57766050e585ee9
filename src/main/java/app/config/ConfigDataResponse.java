/*
 * Server reply for the SDK configuration request, adding a data payload to the base envelope.
 * ConfigManager fills it from the JSON keys config_info, mmy_web_url and destination_url and
 * copies the three strings into ConfigStore.
 */
package app.config;

public class ConfigDataResponse extends BaseResponse {

    /**
     * Stays null when the reply had no usable data object, which ConfigManager checks before using
     * it.
     */
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Prints only the data payload; the code and message from the base class are left out.
     */
    @Override
    public String toString() {
        return "ConfigDataResponse{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        /**
         * config_info : 配置信息
         * mmy_web_url : 网页地址
         */
        private String configInfo;
        private String webUrl;
        private String destinationUrl;

        public String getConfigInfo() {
            return this.configInfo;
        }

        public String getDestinationUrl() {
            return destinationUrl;
        }

        public String getWebUrl() {
            return this.webUrl;
        }

        public void setConfigInfo(String configInfo) {
            this.configInfo = configInfo;
        }

        public void setDestinationUrl(String destinationUrl) {
            this.destinationUrl = destinationUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "config_info='" + configInfo + '\'' +
                    ", mmy_web_url='" + webUrl + '\'' +
                    ", destination_url='" + destinationUrl + '\'' +
                    '}';
        }
    }
}
