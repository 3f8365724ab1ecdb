package app.inject.model;

public interface PrefStore {

    void load();
}
