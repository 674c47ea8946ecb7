// Build step (process-classes): adds the erased FunctionN.invoke bridge that the Compose compiler plugin leaves
// out of classes whose supertype is a @Composable function type. Without it, calling such an object through its
// function type (NavHost's content, LazyColumn's item content, ...) fails with AbstractMethodError.
// Usage: java -cp asm.jar tools/ComposeBridges.java target/classes
import java.io.IOException;
import java.nio.file.*;
import java.util.stream.Stream;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

public class ComposeBridges {
    static final String COMPOSER = "Landroidx/compose/runtime/Composer;";

    public static void main(String[] args) throws IOException {
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) fix(p);
        }
    }

    /**
     * Rewrites one class file in place when it implements a kotlin FunctionN whose generic
     * signature mentions Composer, has an invoke taking a Composer and an int last, and lacks the
     * all-Object invoke.
     */
    static void fix(Path file) throws IOException {
        ClassNode cn = new ClassNode();
        new ClassReader(Files.readAllBytes(file)).accept(cn, 0);
        // With several matching interfaces the last one wins; arity is the N in FunctionN, so
        // Function3 gives 3.
        int arity = -1;
        for (String itf : cn.interfaces) {
            if (itf.startsWith("kotlin/jvm/functions/Function") && cn.signature != null && cn.signature.contains(COMPOSER)) {
                arity = Integer.parseInt(itf.substring("kotlin/jvm/functions/Function".length()));
            }
        }
        // Below 2 there is no room for the Composer and int parameters; -1 means the class is not
        // a composable function type.
        if (arity < 2) return;
        String erased = "(" + "Ljava/lang/Object;".repeat(arity) + ")Ljava/lang/Object;";
        // For arity 3, erased is (Object,Object,Object)Object and composed is
        // (Object,Composer,int)Object.
        String composed = "(" + "Ljava/lang/Object;".repeat(arity - 2) + COMPOSER + "I)Ljava/lang/Object;";
        boolean hasErased = false, hasComposed = false;
        for (MethodNode m : cn.methods) {
            if (!m.name.equals("invoke")) continue;
            hasErased |= m.desc.equals(erased);
            hasComposed |= m.desc.equals(composed);
        }
        // Skips classes that already have the bridge, so a second run over the same folder changes
        // nothing.
        if (hasErased || !hasComposed) return;
        MethodVisitor mv = cn.visitMethod(Opcodes.ACC_PUBLIC | Opcodes.ACC_BRIDGE | Opcodes.ACC_SYNTHETIC, "invoke", erased, null, null);
        mv.visitCode();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        // Leading arguments pass through unchanged; the Composer slot is cast, and the last Object
        // is unboxed with Number.intValue before the virtual call to the composed invoke.
        for (int i = 1; i <= arity - 2; i++) mv.visitVarInsn(Opcodes.ALOAD, i);
        mv.visitVarInsn(Opcodes.ALOAD, arity - 1);
        mv.visitTypeInsn(Opcodes.CHECKCAST, "androidx/compose/runtime/Composer");
        mv.visitVarInsn(Opcodes.ALOAD, arity);
        mv.visitTypeInsn(Opcodes.CHECKCAST, "java/lang/Number");
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, "java/lang/Number", "intValue", "()I", false);
        mv.visitMethodInsn(Opcodes.INVOKEVIRTUAL, cn.name, "invoke", composed, false);
        mv.visitInsn(Opcodes.ARETURN);
        mv.visitMaxs(0, 0);
        mv.visitEnd();
        // COMPUTE_MAXS fills in the stack and local sizes that visitMaxs(0, 0) left as zero.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        cn.accept(cw);
        Files.write(file, cw.toByteArray());
    }
}
