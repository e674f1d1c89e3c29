package cn.lorreren.octopus.aspirit.bean;

/** Stand-in for the crawl SDK's channel: its title, node type and user agent. */
public class ChannelDetailBean {
    public int source_type;
    public String city_name;
    public String user_agent;
}
