// Stand-in for Fabric Loader: the system class loader that applies the mods' mixins as classes load, and calls their entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Install with -Djava.system.class.loader=net.fabricmc.loader.impl.MixinClassLoader. */
public class MixinClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.junit.", "org.opentest4j.",
            "org.apiguardian.", "org.apache.maven.", "org.spongepowered.", "com.llamalad7.", "org.objectweb.", "com.google.",
            "org.slf4j.", "net.fabricmc.loader.impl."};
    private static final Map<String, List<String>> ENTRYPOINTS = new HashMap<>();
    private static MixinClassLoader instance;
    private static IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
        instance = this;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = isParentFirst(name) ? null : readClass(name);
                if (bytes == null) return super.loadClass(name, resolve);
                // Mixin boots lazily here, on the first class this loader defines itself, where
                // Fabric Loader boots it before any game class loads.
                if (transformer == null) bootMixin();
                bytes = transformer.transformClassBytes(name, name, bytes);
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(loaded);
            return loaded;
        }
    }

    private static boolean isParentFirst(String name) {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    /** The untransformed bytes of a class on the class path, or null. */
    static byte[] readClass(String name) {
        try (InputStream in = instance.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + name, e);
        }
    }

    /** Boots Mixin and MixinExtras on the client side and adds the mixin configs of every fabric.mod.json. */
    private static void bootMixin() {
        MixinBootstrap.init();
        transformer = ((LoaderMixinService) MixinService.getService()).createTransformer();
        try {
            for (URL url : Collections.list(instance.getParent().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject mod = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    // Each mixins entry must be a plain config name here, where Fabric Loader also
                    // accepts an object naming the config and its environment.
                    if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
                    if (!mod.has("entrypoints")) continue;
                    for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
                        // Each entrypoint must be a plain class name built with its no-argument
                        // constructor, where Fabric Loader also accepts objects with a value and
                        // adapter, and field or method references written with ::.
                        entry.getValue().getAsJsonArray().forEach(e ->
                                ENTRYPOINTS.computeIfAbsent(entry.getKey(), k -> new ArrayList<>()).add(e.getAsString()));
                    }
                }
            }
            MixinExtrasBootstrap.init();
            // The side is always CLIENT here, where Fabric Loader sets it from the environment it
            // was launched in.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot boot Mixin", e);
        }
    }

    /** Calls the named method of each entrypoint of that kind ("main", "client"), in class path order. */
    public static void invokeEntrypoints(String kind, String method) throws ReflectiveOperationException {
        for (String name : ENTRYPOINTS.getOrDefault(kind, List.of())) {
            Class<?> type = Class.forName(name, true, instance);
            type.getMethod(method).invoke(type.getDeclaredConstructor().newInstance());
        }
    }
}
