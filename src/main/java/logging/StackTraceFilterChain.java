/*
 * Shortens stack traces longer than a configured depth, first by trying a chain of filters and
 * then by falling back to a trimmer.
 */
package logging;

public class StackTraceFilterChain implements StackTraceFilter {
    private final StackTraceFilter[] filters;
    private final StackTraceTrimmer trimmer;
    private final int maxDepth;

    public StackTraceFilterChain(int maxDepth, StackTraceFilter... filters) {
        this.maxDepth = maxDepth;
        this.filters = filters;
        this.trimmer = new StackTraceTrimmer(maxDepth);
    }

    @Override
    public StackTraceElement[] filter(StackTraceElement[] elements) {
        // A trace already within maxDepth comes back as the same array, and no filter runs.
        if (elements.length <= this.maxDepth) {
            return elements;
        } else {
            StackTraceElement[] filteredStack = elements;
            StackTraceFilter[] allFilters = this.filters;
            int count = allFilters.length;

            // Each filter works on the original stack; the first one that gets it short enough wins
            for(int i = 0; i < count; ++i) {
                StackTraceFilter filter = allFilters[i];
                // The length check runs before each filter. With maxDepth 10 and 25 frames, if the
                // first filter returns 8 the second filter is never called; if the last filter
                // still returns more than 10 frames, its result goes to the trimmer.
                if (filteredStack.length <= this.maxDepth) {
                    break;
                }

                filteredStack = filter.filter(elements);
            }

            // With an empty filter array the loop is skipped, and the full trace goes to the
            // trimmer, which was built with the same maxDepth.
            if (filteredStack.length > this.maxDepth) {
                filteredStack = this.trimmer.trim(filteredStack);
            }

            return filteredStack;
        }
    }
}
