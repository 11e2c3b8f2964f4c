// Access to ViewModel's tag bag, which lifecycle 2.3.1 keeps package-private (AndroidX's own
// viewModelScope reaches it from this package); the project's ViewModelScopeUtils calls it here.
package androidx.lifecycle;

public final class ViewModelTags {
    private ViewModelTags() {
    }

    public static <T> T getTag(ViewModel viewModel, String key) {
        return viewModel.getTag(key);
    }

    public static <T> T setTagIfAbsent(ViewModel viewModel, String key, T value) {
        return viewModel.setTagIfAbsent(key, value);
    }
}
