package entity

/** A tracked event or attribute row of DATAPOINTS: its time and its JSON details. */
class DataPoint(val id: Long, val time: Long, val details: String) {
    override fun toString(): String = "DataPoint(id=$id, time=$time, details='$details')"
}
