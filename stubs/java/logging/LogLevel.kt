// Stand-in for the Heap SDK's log levels (io.heap.core is not served), least to most verbose.
package logging

enum class LogLevel {
    NONE,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    TRACE,
}
