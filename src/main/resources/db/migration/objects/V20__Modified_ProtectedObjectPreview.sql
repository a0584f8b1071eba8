ALTER TABLE protected_object_preview ALTER COLUMN preview CLOB;
