package com.comscore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the comScore SDK's configuration: keeps the publisher clients added to it.
 */
public class Configuration {

    private final List<PublisherConfiguration> clients = new ArrayList<>();

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    public List<PublisherConfiguration> getClients() {
        return clients;
    }
}
