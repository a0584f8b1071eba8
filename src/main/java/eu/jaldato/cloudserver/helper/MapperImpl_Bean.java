/*
 * Registers MapperImpl as a singleton CDI bean that injection points of type MapperImpl, Mapper or
 * Object resolve to. create builds the instance and sets its objectMapper from the supplied
 * provider before returning it, so the JSON helpers have a mapper on first use. get hands out the
 * single instance held by the active context.
 */
package eu.jaldato.cloudserver.helper;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class MapperImpl_Bean implements InjectableBean, Supplier {

    private final Supplier objectMapperSupplier;

    public MapperImpl_Bean(Supplier objectMapperSupplier) {
        this.objectMapperSupplier = objectMapperSupplier;
    }

    public String getIdentifier() {
        return "a814e3e2cdb878cea276073fd1994c7fdaba5041";
    }

    public Object get() {
        return this;
    }

    public MapperImpl create(CreationalContext context) {
        // The child creational context ties any dependent ObjectMapper instance to this bean.
        InjectableReferenceProvider provider = (InjectableReferenceProvider) objectMapperSupplier.get();
        MapperImpl instance = new MapperImpl();
        instance.objectMapper = (ObjectMapper) provider.get(CreationalContextImpl.child(provider, context));
        return instance;
    }

    public MapperImpl get(CreationalContext context) {
        return (MapperImpl) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(MapperImpl.class, Mapper.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return MapperImpl.class;
    }
}
