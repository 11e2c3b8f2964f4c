package s7;

/**
 * The extras handed to a view-model factory's create, beside the model class.
 */
public abstract class d_2 {
}
