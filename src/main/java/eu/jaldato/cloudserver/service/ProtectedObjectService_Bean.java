/*
 * Describes the application-scoped ProtectedObjectService to the dependency-injection container
 * and builds its instance on request. The constructor stores one supplier per constructor
 * dependency, prepares a separate supplier that resolves the Boolean microserver.spp configuration
 * property for the isSPP field, and records the bean's types. create resolves each dependency
 * through a child of the caller's creational context, calls the seven-argument constructor, and
 * only afterwards sets isSPP, so that field is still unset while the constructor runs. get with a
 * context hands out a lazily built client proxy rather than the instance, and the proxy asks the
 * container for the real object on each call.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.DAOManager;
import eu.jaldato.cloudserver.dao.ProtectedObjectTempDAO;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.logger.StatusLogger;

import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.CurrentInjectionPointProvider;
import io.quarkus.arc.impl.FixedValueSupplier;
import io.quarkus.arc.impl.Reflections;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.literal.InjectLiteral;

import org.eclipse.microprofile.config.inject.ConfigProperty_Shared_AnnotationLiteral;

public class ProtectedObjectService_Bean implements InjectableBean, Supplier {

   /**
    * Read-only after construction and shared with every caller of getTypes.
    */
   private final Set types;
   /**
    * Each of these seven suppliers yields an InjectableReferenceProvider for one constructor
    * argument of ProtectedObjectService; create casts the supplied object to that interface.
    */
   private final Supplier unprotectedObjectSupplier;
   private final Supplier taskServiceSupplier;
   private final Supplier daoManagerSupplier;
   private final Supplier tempDaoSupplier;
   private final Supplier mapperSupplier;
   private final Supplier statusLoggerSupplier;
   private final Supplier spConfigServiceSupplier;
   /**
    * Unlike the others, this supplier is built in the constructor rather than passed in: it wraps
    * the injection-point provider for the isSPP field.
    */
   private final Supplier isSppSupplier;
   /**
    * Cached client proxy; volatile so that a proxy built by one thread is seen fully by others.
    */
   private volatile ProtectedObjectService_ClientProxy proxy;

   /**
    * Builds the proxy on first call. Two threads racing here may each build one and the last write
    * wins; each proxy refers to this same bean.
    */
   private ProtectedObjectService_ClientProxy proxy() {
      ProtectedObjectService_ClientProxy current = this.proxy;
      if (current == null) {
         current = new ProtectedObjectService_ClientProxy(this);
         this.proxy = current;
      }
      return current;
   }

   /**
    * Takes the injection-point supplier first, then the seven dependency suppliers in the same
    * order as the constructor arguments create passes them to. Everything sits in a try block, so
    * any failure, including the checked ClassNotFoundException from Class.forName, leaves through
    * rethrow unchanged.
    */
   public ProtectedObjectService_Bean(Supplier injectionPointSupplier, Supplier unprotectedObjectSupplier, Supplier taskServiceSupplier, Supplier daoManagerSupplier, Supplier tempDaoSupplier, Supplier mapperSupplier, Supplier statusLoggerSupplier, Supplier spConfigServiceSupplier) {
      try {
         // Classes are loaded through the thread's context class loader, and the initialize flag
         // true runs their static initializers.
         ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
         HashSet qualifiers = new HashSet();
         // The qualifier set describes the isSPP injection point by the config key
         // microserver.spp.
         ConfigProperty_Shared_AnnotationLiteral qualifierLiteral = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "microserver.spp");
         ((Set)qualifiers).add(qualifierLiteral);
         // The annotation set repeats the same literal and adds @Inject, giving all annotations of
         // the field, while the qualifier set holds only the qualifier.
         HashSet annotations = new HashSet();
         ConfigProperty_Shared_AnnotationLiteral annotationLiteral = new ConfigProperty_Shared_AnnotationLiteral("org.eclipse.microprofile.config.configproperty.unconfigureddvalue", "microserver.spp");
         ((Set)annotations).add(annotationLiteral);
         InjectLiteral injectLiteral = InjectLiteral.INSTANCE;
         ((Set)annotations).add(injectLiteral);
         // Finds the isSPP field reflectively so the injection point can report the member it
         // belongs to; its type is given as java.lang.Boolean.
         Field isSppField = Reflections.findField(ProtectedObjectService.class, "isSPP");
         Class booleanClass = Class.forName("java.lang.Boolean", true, classLoader);
         // Combines the outer injection-point supplier with this bean and the field's type,
         // qualifiers, annotations and member, so the value is resolved with the isSPP field as
         // its injection point.
         CurrentInjectionPointProvider injectionPointProvider = new CurrentInjectionPointProvider(this, injectionPointSupplier, (Type)booleanClass, (Set)qualifiers, (Set)annotations, (Member)isSppField, -1);
         // FixedValueSupplier returns this same provider on each get, so create reads it through
         // the same path as the other suppliers.
         this.isSppSupplier = new FixedValueSupplier(injectionPointProvider);
         this.unprotectedObjectSupplier = unprotectedObjectSupplier;
         this.taskServiceSupplier = taskServiceSupplier;
         this.daoManagerSupplier = daoManagerSupplier;
         this.tempDaoSupplier = tempDaoSupplier;
         this.mapperSupplier = mapperSupplier;
         this.statusLoggerSupplier = statusLoggerSupplier;
         this.spConfigServiceSupplier = spConfigServiceSupplier;
         // getTypes answers with Object and ProtectedObjectService; the set is made unmodifiable
         // so callers cannot change the bean's types.
         HashSet beanTypes = new HashSet();
         Class objectClass = Class.forName("java.lang.Object", true, classLoader);
         ((Set)beanTypes).add(objectClass);
         Class serviceClass = Class.forName("eu.jaldato.cloudserver.service.ProtectedObjectService", true, classLoader);
         ((Set)beanTypes).add(serviceClass);
         this.types = Collections.unmodifiableSet(beanTypes);
      } catch (Throwable e) {
         // rethrow never returns normally; the throw keyword only tells the compiler the
         // constructor ends here, so the final fields need no other assignment.
         throw rethrow(e);
      }
   }

   /**
    * Fixed identifier for this bean; equals compares beans by it alone.
    */
   public String getIdentifier() {
      return "98981089b0f77b7adf5e89052f58465781bf4808";
   }

   /**
    * As a Supplier, hands out this bean object itself, so it can be passed wherever a supplier of
    * the bean is expected.
    */
   public Object get() {
      return this;
   }

   /**
    * Resolves the dependencies one at a time in constructor-argument order, each through its own
    * child of the given context, so objects created for them are registered under that context.
    */
   public ProtectedObjectService create(CreationalContext context) {
      try {
         Object unprotectedObjectProvider = this.unprotectedObjectSupplier.get();
         CreationalContextImpl unprotectedObjectContext = CreationalContextImpl.child((InjectableReferenceProvider)unprotectedObjectProvider, context);
         Object unprotectedObjectService = ((InjectableReferenceProvider)unprotectedObjectProvider).get(unprotectedObjectContext);
         Object taskServiceProvider = this.taskServiceSupplier.get();
         CreationalContextImpl taskServiceContext = CreationalContextImpl.child((InjectableReferenceProvider)taskServiceProvider, context);
         Object taskService = ((InjectableReferenceProvider)taskServiceProvider).get(taskServiceContext);
         Object daoManagerProvider = this.daoManagerSupplier.get();
         CreationalContextImpl daoManagerContext = CreationalContextImpl.child((InjectableReferenceProvider)daoManagerProvider, context);
         Object daoManager = ((InjectableReferenceProvider)daoManagerProvider).get(daoManagerContext);
         Object tempDaoProvider = this.tempDaoSupplier.get();
         CreationalContextImpl tempDaoContext = CreationalContextImpl.child((InjectableReferenceProvider)tempDaoProvider, context);
         Object tempDao = ((InjectableReferenceProvider)tempDaoProvider).get(tempDaoContext);
         Object mapperProvider = this.mapperSupplier.get();
         CreationalContextImpl mapperContext = CreationalContextImpl.child((InjectableReferenceProvider)mapperProvider, context);
         Object mapper = ((InjectableReferenceProvider)mapperProvider).get(mapperContext);
         Object statusLoggerProvider = this.statusLoggerSupplier.get();
         CreationalContextImpl statusLoggerContext = CreationalContextImpl.child((InjectableReferenceProvider)statusLoggerProvider, context);
         Object statusLogger = ((InjectableReferenceProvider)statusLoggerProvider).get(statusLoggerContext);
         Object spConfigServiceProvider = this.spConfigServiceSupplier.get();
         CreationalContextImpl spConfigServiceContext = CreationalContextImpl.child((InjectableReferenceProvider)spConfigServiceProvider, context);
         Object spConfigService = ((InjectableReferenceProvider)spConfigServiceProvider).get(spConfigServiceContext);
         // A supplier that yields the wrong type fails here with ClassCastException, which the
         // outer catch rethrows unchanged.
         ProtectedObjectService service = new ProtectedObjectService((UnprotectedObjectService)unprotectedObjectService, (TaskService)taskService, (DAOManager)daoManager, (ProtectedObjectTempDAO)tempDao, (Mapper)mapper, (StatusLogger)statusLogger, (SPConfigService)spConfigService);
         // isSPP is a field, so it is set only after construction; a RuntimeException while
         // resolving it is wrapped with a message naming the field, and the wrapper then passes
         // through the outer catch unchanged.
         try {
            Object isSppProvider = this.isSppSupplier.get();
            CreationalContextImpl isSppContext = CreationalContextImpl.child((InjectableReferenceProvider)isSppProvider, context);
            service.isSPP = (Boolean)((InjectableReferenceProvider)isSppProvider).get(isSppContext);
         } catch (RuntimeException e) {
            throw new RuntimeException("Error injecting java.lang.Boolean eu.jaldato.cloudserver.service.ProtectedObjectService.isSPP", e);
         }

         return service;
      } catch (Throwable e) {
         throw rethrow(e);
      }
   }

   /**
    * Ignores the passed context and returns the shared client proxy; the proxy looks up the real
    * instance on each forwarded call.
    */
   public ProtectedObjectService get(CreationalContext context) {
      return this.proxy();
   }

   public Set getTypes() {
      return this.types;
   }

   /**
    * The proxy uses this scope to pick the active context in which the instance lives.
    */
   public Class getScope() {
      return ApplicationScoped.class;
   }

   public Class getBeanClass() {
      return ProtectedObjectService.class;
   }

   /**
    * Any InjectableBean with the same identifier counts as equal, even a different object or
    * class.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null) {
         return false;
      } else {
         return other instanceof InjectableBean ? "98981089b0f77b7adf5e89052f58465781bf4808".equals(((InjectableBean)other).getIdentifier()) : false;
      }
   }

   /**
    * Constant, so all instances of this class hash alike, as equal beans must.
    */
   public int hashCode() {
      return 788108462;
   }

   // Rethrows any throwable, checked or not, without wrapping it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to the type parameter is unchecked and erased at runtime, so checked exceptions
      // are thrown as they are without being declared; the RuntimeException return type lets
      // callers write throw rethrow(e).
      throw (T)thrown;
   }
}
