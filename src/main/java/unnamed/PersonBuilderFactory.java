package unnamed;

import android.app.Person;

public abstract class PersonBuilderFactory {

    /**
     * Create a new Person builder.
     */
    public static Person.Builder createPersonBuilder() {
        // Each call returns a new builder with nothing set yet.
        return new Person.Builder();
    }
}
