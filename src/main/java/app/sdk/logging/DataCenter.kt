package app.sdk.logging

/**
 * The data center an app's account lives in; [value] is its number in the SDK's host names.
 */
enum class DataCenter(val value: Int) {
    DATA_CENTER_1(1),
    DATA_CENTER_2(2),
    DATA_CENTER_3(3),
    DATA_CENTER_4(4),
    DATA_CENTER_5(5),
    DATA_CENTER_6(6),
    DATA_CENTER_100(100)
}
