/*
 * Supplies the ImportService singleton to the ArC container. create resolves TaskService and the
 * Jackson ObjectMapper through their suppliers, each in a child of the given creational context,
 * and passes them to the constructor. get goes through the active Singleton context, so every
 * caller shares one instance.
 */
package eu.jaldato.cloudserver.service;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class ImportService_Bean implements InjectableBean, Supplier {

    private final Supplier taskServiceSupplier;
    private final Supplier objectMapperSupplier;

    public ImportService_Bean(Supplier taskServiceSupplier, Supplier objectMapperSupplier) {
        this.taskServiceSupplier = taskServiceSupplier;
        this.objectMapperSupplier = objectMapperSupplier;
    }

    public String getIdentifier() {
        return "2e338f4e1e02ab989c56561814bac97cb2f9e321";
    }

    public Object get() {
        return this;
    }

    public ImportService create(CreationalContext context) {
        return new ImportService(reference(taskServiceSupplier, context), reference(objectMapperSupplier, context));
    }

    /**
     * A fresh CreationalContextImpl is made for this bean; the passed context is not used.
     */
    public ImportService get(CreationalContext context) {
        return (ImportService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(ImportService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return ImportService.class;
    }

    /**
     * Unwraps the provider and resolves it in a child context. The cast is unchecked.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
