// Stand-in for androidx.work.WorkerParameters (androidx work is not served): a worker's input and tags.
package androidx.work;

import java.util.Set;

public final class WorkerParameters {
    private final Data inputData;
    private final Set<String> tags;

    WorkerParameters(Data inputData, Set<String> tags) {
        this.inputData = inputData;
        this.tags = tags;
    }

    public Data getInputData() {
        return inputData;
    }

    public Set<String> getTags() {
        return tags;
    }
}
