/*
 * Exposes the application's command-line arguments as a String[] bean with the
 * CommandLineArguments qualifier. The array comes from a supplier stored in
 * ArcRecorder.supplierMap. No scope is declared, and each get calls create again.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.annotations.CommandLineArguments;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.enterprise.util.AnnotationLiteral;

public class Object_1db071b8dcb8b723de56cb86df6920a2d21e0e9c_Synthetic_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "1db071b8dcb8b723de56cb86df6920a2d21e0e9c";
    }

    public Object get() {
        return this;
    }

    public String[] create(CreationalContext context) {
        // The recorder must have stored this key before the first lookup; create does no null
        // check.
        Supplier supplier = ArcRecorder.supplierMap.get("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707");
        return (String[]) supplier.get();
    }

    public String[] get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(String[].class, Object.class);
    }

    public Set getQualifiers() {
        // An anonymous AnnotationLiteral subclass builds the CommandLineArguments qualifier
        // instance; a plain String[] injection point without that qualifier does not match it.
        return Set.of(Any.Literal.INSTANCE, new AnnotationLiteral<CommandLineArguments>() {});
    }

    public Class getBeanClass() {
        // The bean class is reported as Object although the exposed type is String[].
        return Object.class;
    }
}
