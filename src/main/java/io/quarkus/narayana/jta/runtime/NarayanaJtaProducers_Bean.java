/*
 * Describes NarayanaJtaProducers as a bean whose get skips every context and calls create
 * directly. As a result, each call returns a new instance built with the no-argument constructor.
 * The transactionSynchronizationRegistry producer bean obtains its producer object this way.
 */
package io.quarkus.narayana.jta.runtime;

import io.quarkus.arc.InjectableBean;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;

public class NarayanaJtaProducers_Bean implements InjectableBean, Supplier {

    public String getIdentifier() {
        return "68d651706f20e70a2ef6ab7f91b8b356a2116064";
    }

    public Object get() {
        return this;
    }

    public NarayanaJtaProducers create(CreationalContext context) {
        return new NarayanaJtaProducers();
    }

    public NarayanaJtaProducers get(CreationalContext context) {
        return create(context);
    }

    public Set getTypes() {
        return Set.of(NarayanaJtaProducers.class, Object.class);
    }

    public Class getBeanClass() {
        return NarayanaJtaProducers.class;
    }
}
