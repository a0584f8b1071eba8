/*
 * Supplies the AuthService singleton to the ArC container. Three constructor dependencies, the
 * agent service, the agent config service and a mapper, come from plain suppliers. The secret
 * comes from the configuration key microserver.jwt.secret, wrapped with its ConfigProperty
 * qualifier and target field. create constructs the instance first and sets the secret field
 * afterwards, so the secret is not available inside the AuthService constructor. get delegates to
 * the active Singleton context for the shared instance.
 */
package eu.jaldato.cloudserver.service;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class AuthService_Bean implements InjectableBean, Supplier {

    private final Supplier secretSupplier;
    private final Supplier agentServiceSupplier;
    private final Supplier agentConfigServiceSupplier;
    private final Supplier mapperSupplier;

    public AuthService_Bean(Supplier secretSupplier, Supplier agentServiceSupplier, Supplier agentConfigServiceSupplier, Supplier mapperSupplier) {
        // UNCONFIGURED_VALUE means no default is given for this key, so its value comes from
        // configuration only.
        this.secretSupplier = new FixedValueSupplier(new CurrentInjectionPointProvider(this, secretSupplier, String.class,
                Set.of(new ConfigProperty_Shared_AnnotationLiteral(ConfigProperty.UNCONFIGURED_VALUE, "microserver.jwt.secret")), Set.of(), Reflections.findField(AuthService.class, "secret"), -1));
        this.agentServiceSupplier = agentServiceSupplier;
        this.agentConfigServiceSupplier = agentConfigServiceSupplier;
        this.mapperSupplier = mapperSupplier;
    }

    public String getIdentifier() {
        return "861a43884150f1cee0a8610df14180dab76fdacd";
    }

    public Object get() {
        return this;
    }

    public AuthService create(CreationalContext context) {
        // The references are resolved in constructor parameter order, each in a child of the given
        // context.
        AuthService instance = new AuthService(reference(agentServiceSupplier, context), reference(agentConfigServiceSupplier, context), reference(mapperSupplier, context));
        instance.secret = reference(secretSupplier, context);
        return instance;
    }

    /**
     * The passed context is ignored, and the Singleton context calls create only if no instance
     * exists yet.
     */
    public AuthService get(CreationalContext context) {
        return (AuthService) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl(this));
    }

    public Set getTypes() {
        return Set.of(AuthService.class, Object.class);
    }

    public Class getScope() {
        return Singleton.class;
    }

    public Class getBeanClass() {
        return AuthService.class;
    }

    /**
     * Unwraps the provider and resolves it in a child context. The cast to T is unchecked.
     */
    private static <T> T reference(Supplier supplier, CreationalContext context) {
        InjectableReferenceProvider provider = (InjectableReferenceProvider) supplier.get();
        return (T) provider.get(CreationalContextImpl.child(provider, context));
    }
}
