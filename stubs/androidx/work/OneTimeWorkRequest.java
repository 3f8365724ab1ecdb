// Stand-in for androidx.work.OneTimeWorkRequest (androidx work is not served): worker class, tags and input.
package androidx.work;

import java.util.HashSet;
import java.util.Set;

public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final Data inputData;

    OneTimeWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
        this.tags = new HashSet<>(builder.tags);
        this.inputData = builder.inputData;
    }

    public Set<String> getTags() {
        return tags;
    }

    public static final class Builder {
        private final Class<? extends ListenableWorker> workerClass;
        private final Set<String> tags = new HashSet<>();
        private Data inputData = new Data.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data data) {
            inputData = data;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
