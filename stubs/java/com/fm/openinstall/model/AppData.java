// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served by any registry): the channel and bound data of an
// install or wake-up.
package com.fm.openinstall.model;

public class AppData {

    private String channel;
    private String data;

    public AppData() {
    }

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isEmpty() {
        return (channel == null || channel.isEmpty()) && (data == null || data.isEmpty());
    }
}
