// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime is not served on Maven Central): keeps the
// owner's state and hands each lifecycle event to the observers, bringing a late observer up to the current state.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {

    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        LifecycleEventObserver adapter = Lifecycling.lifecycleEventObserver(observer);
        observers.put(observer, adapter);
        State reached = State.INITIALIZED;
        while (reached.compareTo(state) < 0) {
            Event event = Event.upFrom(reached);
            adapter.onStateChanged(owner, event);
            reached = event.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver adapter : new ArrayList<>(observers.values())) {
            adapter.onStateChanged(owner, event);
        }
    }
}
