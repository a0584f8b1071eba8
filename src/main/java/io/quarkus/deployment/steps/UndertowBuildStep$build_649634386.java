/*
 * Configures and boots the servlet deployment. A single UndertowDeploymentRecorder first creates
 * the deployment, which is stored as proxykey99. It then registers filters, filter mappings,
 * listeners and servlet init parameters against that stored deployment, and finally boots the
 * servlet container. The resulting deployment manager is stored as proxykey107, which the boot
 * task then reads. The bean container under proxykey88 is read by every filter and listener
 * registration and by the boot call.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.BeanContainer;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.undertow.runtime.UndertowDeploymentRecorder;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.DispatcherType;

public class UndertowBuildStep$build_649634386 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
		startupContext.setCurrentBuildStepName("UndertowBuildStep.build");
        // Slot 0 holds the recorder, slots 1 and 2 the resource-path set, and slots 3 and 4 the
        // directory set.
        Object[] deployMethodObjects = new Object[5];
        deploy_0(startupContext, deployMethodObjects);
    }

    public void deploy_0(StartupContext startupContext, Object[] deployMethodObjects) {
        // The try block covers every Class.forName call below. Those calls throw the checked
        // ClassNotFoundException when a class cannot be found, and the catch rethrows it
        // undeclared.
        try {
        // There are twenty resource paths, each relative to the root. HashSet ignores duplicates
        // and keeps no insertion order.
        deployMethodObjects[1] = new HashSet();
        ((Set) deployMethodObjects[1]).add("openapi-ui/favicon.ico");
        ((Set) deployMethodObjects[1]).add("openapi-ui/style.css");
        ((Set) deployMethodObjects[1]).add("openapi-ui/logo.png");
        ((Set) deployMethodObjects[1]).add("openapi-ui/theme-newspaper.css");
        ((Set) deployMethodObjects[1]).add("openapi-ui/oauth2-redirect.html");
        ((Set) deployMethodObjects[1]).add("openapi-ui/theme-feeling-blue.css");
        ((Set) deployMethodObjects[1]).add("openapi-ui/swagger-ui-standalone-preset.js.map");
        ((Set) deployMethodObjects[1]).add("openapi-ui/theme-monokai.css");
        ((Set) deployMethodObjects[1]).add("openapi-ui/swagger-ui-bundle.js");
        ((Set) deployMethodObjects[1]).add("openapi-ui/theme-material.css");
        ((Set) deployMethodObjects[1]).add("openapi-ui/swagger-ui.css.map");
        ((Set) deployMethodObjects[1]).add("openapi-ui/swagger-ui-bundle.js.map");
        ((Set) deployMethodObjects[1]).add("index.html");
        ((Set) deployMethodObjects[1]).add("openapi-ui/swagger-ui-standalone-preset.js");
        ((Set) deployMethodObjects[1]).add("openapi-ui/swagger-ui.css");
        ((Set) deployMethodObjects[1]).add("template/index.html");
        ((Set) deployMethodObjects[1]).add("openapi-ui/index.html");
        ((Set) deployMethodObjects[1]).add("openapi-ui/theme-muted.css");
        ((Set) deployMethodObjects[1]).add("openapi-ui/theme-flattop.css");
        ((Set) deployMethodObjects[1]).add("openapi-ui/theme-outline.css");
        deployMethodObjects[2] = (Set) deployMethodObjects[1];
        // The three directories are the parent directories of the paths above. For example,
        // index.html gives the root "", template/index.html gives "template", and every openapi-ui
        // file gives "openapi-ui".
        deployMethodObjects[3] = new HashSet();
        ((Set) deployMethodObjects[3]).add("");
        ((Set) deployMethodObjects[3]).add("template");
        ((Set) deployMethodObjects[3]).add("openapi-ui");
        deployMethodObjects[4] = (Set) deployMethodObjects[3];
        deployMethodObjects[0] = new UndertowDeploymentRecorder();
        // createDeployment receives literal arguments, such as "test", "/", "/api/agent", "UTF-8"
        // and Boolean true, along with the two sets. Every later call on the recorder reads the
        // deployment back from proxykey99, so this put must come first.
        startupContext.putValue("proxykey99", ((UndertowDeploymentRecorder) deployMethodObjects[0]).createDeployment("test", (Set) deployMethodObjects[2], (Set) deployMethodObjects[4], (LaunchMode) LaunchMode.valueOf("NORMAL"), (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"), "/", "/api/agent", "UTF-8", null, null, (Boolean) Boolean.valueOf(true), null));
        // Class.forName loads and initialises the filter class through the thread's context class
        // loader. The filter is registered as "javamelody", and the mappings below refer to that
        // same name.
        startupContext.putValue("proxykey101", ((UndertowDeploymentRecorder) deployMethodObjects[0]).registerFilter((RuntimeValue) startupContext.getValue("proxykey99"), "javamelody", Class.forName("net.bull.javamelody.MonitoringFilter", true, Thread.currentThread().getContextClassLoader()), (Boolean) Boolean.valueOf(true), (BeanContainer) startupContext.getValue("proxykey88"), null));
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addFilterURLMapping((RuntimeValue) startupContext.getValue("proxykey99"), "javamelody", "/*", (DispatcherType) DispatcherType.valueOf("REQUEST"));
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addFilterURLMapping((RuntimeValue) startupContext.getValue("proxykey99"), "javamelody", "/*", (DispatcherType) DispatcherType.valueOf("ASYNC"));
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).registerListener((RuntimeValue) startupContext.getValue("proxykey99"), Class.forName("net.bull.javamelody.SessionListener", true, Thread.currentThread().getContextClassLoader()), (BeanContainer) startupContext.getValue("proxykey88"));
        // The ResteasyFilter is registered under the name "javax.ws.rs.core.Application", and the
        // three name mappings below use that same name.
        startupContext.putValue("proxykey104", ((UndertowDeploymentRecorder) deployMethodObjects[0]).registerFilter((RuntimeValue) startupContext.getValue("proxykey99"), "javax.ws.rs.core.Application", Class.forName("io.quarkus.resteasy.runtime.ResteasyFilter", true, Thread.currentThread().getContextClassLoader()), (Boolean) Boolean.valueOf(true), (BeanContainer) startupContext.getValue("proxykey88"), null));
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addFilterServletNameMapping((RuntimeValue) startupContext.getValue("proxykey99"), "javax.ws.rs.core.Application", "default", (DispatcherType) DispatcherType.valueOf("REQUEST"));
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addFilterServletNameMapping((RuntimeValue) startupContext.getValue("proxykey99"), "javax.ws.rs.core.Application", "default", (DispatcherType) DispatcherType.valueOf("FORWARD"));
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addFilterServletNameMapping((RuntimeValue) startupContext.getValue("proxykey99"), "javax.ws.rs.core.Application", "default", (DispatcherType) DispatcherType.valueOf("INCLUDE"));
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addServletInitParameter((RuntimeValue) startupContext.getValue("proxykey99"), "resteasy.injector.factory", "io.quarkus.resteasy.common.runtime.QuarkusInjectorFactory");
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addServletInitParameter((RuntimeValue) startupContext.getValue("proxykey99"), "resteasy.providers", "io.quarkus.hibernate.validator.runtime.jaxrs.ResteasyViolationExceptionMapper,io.quarkus.resteasy.common.runtime.jackson.QuarkusObjectMapperContextResolver,io.quarkus.resteasy.runtime.vertx.JsonObjectWriter,org.jboss.resteasy.plugins.providers.ReactiveStreamProvider,org.jboss.resteasy.plugins.interceptors.CacheControlFeature,org.jboss.resteasy.plugins.interceptors.ServerContentEncodingAnnotationFeature,org.jboss.resteasy.plugins.providers.CompletionStageProvider,org.jboss.resteasy.plugins.interceptors.ClientContentEncodingAnnotationFeature,io.quarkus.resteasy.runtime.AuthenticationCompletionExceptionMapper,eu.jaldato.cloudserver.handler.ExceptionHandler,org.jboss.resteasy.plugins.providers.jackson.ResteasyJackson2Provider,eu.jaldato.cloudserver.handler.ApiExceptionHandler,org.jboss.resteasy.plugins.providers.jackson.UnrecognizedPropertyExceptionHandler,io.quarkus.resteasy.common.runtime.jackson.QuarkusJacksonSerializer,io.quarkus.resteasy.runtime.vertx.JsonArrayReader,io.quarkus.resteasy.runtime.vertx.JsonObjectReader,org.jboss.resteasy.plugins.providers.FileProvider,io.quarkus.resteasy.runtime.ForbiddenExceptionMapper,io.quarkus.resteasy.runtime.CompositeExceptionMapper,org.jboss.resteasy.plugins.interceptors.MessageSanitizerContainerResponseFilter,org.jboss.resteasy.plugins.providers.jackson.PatchMethodFilter,io.quarkus.resteasy.runtime.AuthenticationRedirectExceptionMapper,org.jboss.resteasy.plugins.providers.MultiValuedParamConverterProvider,org.jboss.resteasy.plugins.providers.ByteArrayProvider,org.jboss.resteasy.plugins.providers.StringTextStar,io.quarkus.resteasy.runtime.vertx.JsonArrayWriter,io.quarkus.resteasy.runtime.UnauthorizedExceptionMapper,io.quarkus.resteasy.runtime.AuthenticationFailedExceptionMapper,org.jboss.resteasy.plugins.providers.StreamingOutputProvider,org.jboss.resteasy.plugins.providers.ReaderProvider,org.jboss.resteasy.plugins.providers.sse.SseEventSinkInterceptor,org.jboss.resteasy.plugins.providers.DataSourceProvider,org.jboss.resteasy.plugins.providers.AsyncStreamingOutputProvider,org.jboss.resteasy.plugins.providers.FileRangeWriter,org.jboss.resteasy.plugins.providers.InputStreamProvider");
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addServletInitParameter((RuntimeValue) startupContext.getValue("proxykey99"), "resteasy.scanned.resources", "eu.jaldato.cloudserver.controller.AuthController,eu.jaldato.cloudserver.controller.VersionController,eu.jaldato.cloudserver.controller.SPConfigController,eu.jaldato.cloudserver.controller.AgentController,eu.jaldato.cloudserver.controller.SiteController,eu.jaldato.cloudserver.controller.ServiceController,eu.jaldato.cloudserver.controller.TaskController,eu.jaldato.cloudserver.controller.AsyncController,eu.jaldato.cloudserver.controller.GroupController,eu.jaldato.cloudserver.controller.UserController,eu.jaldato.cloudserver.controller.ProtectedObjectController,eu.jaldato.cloudserver.controller.UnprotectedObjectController,eu.jaldato.cloudserver.controller.ServiceFeatureController,eu.jaldato.cloudserver.controller.TeamsController");
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addServletInitParameter((RuntimeValue) startupContext.getValue("proxykey99"), "resteasy.use.builtin.providers", "false");
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addServletInitParameter((RuntimeValue) startupContext.getValue("proxykey99"), "resteasy.servlet.mapping.prefix", "/");
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).addServletInitParameter((RuntimeValue) startupContext.getValue("proxykey99"), "resteasy.unwrapped.exceptions", "io.quarkus.arc.ArcUndeclaredThrowableException");
        ((UndertowDeploymentRecorder) deployMethodObjects[0]).registerListener((RuntimeValue) startupContext.getValue("proxykey99"), Class.forName("io.quarkus.undertow.runtime.HttpSessionContext", true, Thread.currentThread().getContextClassLoader()), (BeanContainer) startupContext.getValue("proxykey88"));
        // This runs after every registration above. The deployment manager it returns is stored as
        // proxykey107, which the boot task reads as a DeploymentManager.
        startupContext.putValue("proxykey107", ((UndertowDeploymentRecorder) deployMethodObjects[0]).bootServletContainer((RuntimeValue) startupContext.getValue("proxykey99"), (BeanContainer) startupContext.getValue("proxykey88"), (LaunchMode) LaunchMode.valueOf("NORMAL"), (ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext")));
        } catch (Throwable t) {
            // Exceptions from Class.forName or any recorder call are rethrown unchanged rather
            // than wrapped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
