package app.inject.model;

public interface EventBus {

    void notifyLoad();
}
